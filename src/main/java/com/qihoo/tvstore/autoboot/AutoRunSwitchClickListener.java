/*
 * Click handler for one grid cell's switch. When the adapter's enabled gate is open, it closes the
 * gate, makes the activity's optimize-all text unclickable, and runs an enable or disable command
 * on that item's components based on the switch tag. The command listeners receive this object;
 * nothing here reopens the gate or the text.
 */
package com.qihoo.tvstore.autoboot;

import android.view.View;

            class AutoRunSwitchClickListener implements View.OnClickListener {
                final AutoRunAdapter adapter;
                final AutoRunViewHolder holder;
                final int position;

                AutoRunSwitchClickListener(AutoRunAdapter adapter, AutoRunViewHolder holder, int position) {
                    this.adapter = adapter;
                    this.holder = holder;
                    this.position = position;
                }

                @Override
                public void onClick(View v) {
                    if (adapter.enabled) {
                        adapter.enabled = false;
                        ((AutoRunSettingActivity)adapter.context).setAllAppClickable(false);
                        // With no items this returns while the gate and the text are still
                        // disabled.
                        if (adapter.items.size() <= 0 || adapter.items == null) {
                            return;
                        }
                        // Tag "true" means the item is on, so a click disables it; tag "false"
                        // enables it.
                        if (holder.stateView.getTag().toString().equals("true")) {
                           AutoRunScanner.runOnComponents
                                    ("disable", adapter.items.get(position).getComponents(), new CloseStateListener
                                            (this));
                        } else if (holder.stateView.getTag().toString().equals("false")) {
                            AutoRunScanner.runOnComponents("enable", adapter.items.get(position).getComponents(),
                                    new OpenStateListener(this));
                        }
                    }
                }
            }
