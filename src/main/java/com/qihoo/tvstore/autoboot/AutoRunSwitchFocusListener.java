/*
 * Focus handler for a cell's switch. On focus it shows white text on the selected background
 * whatever the state; on losing focus it restores the open or closed look through setStateView. It
 * relies on getView having set the tag through setStateTag.
 */
package com.qihoo.tvstore.autoboot;

import android.graphics.Color;
import android.view.View;

import com.qihoo.tvstore.R;

            class AutoRunSwitchFocusListener implements View.OnFocusChangeListener {
                final AutoRunAdapter adapter;
                final AutoRunViewHolder holder;

                AutoRunSwitchFocusListener(AutoRunAdapter adapter, AutoRunViewHolder holder) {
                    this.adapter = adapter;
                    this.holder = holder;
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.stateView.setTextColor(Color.WHITE);
                        holder.stateView.setBackgroundResource(R.drawable.auto_run_state_selected);
                    } else {
                        // The restore follows the tag string, so if the tag has changed since
                        // focus arrived, the new state is shown when focus leaves.
                        adapter.setStateView(holder.stateView.getTag().toString(), holder.stateView);
                    }
                }
            }
