/*
 * Keeps the model names from configuration lines and answers whether a model is listed. init
 * replaces the list on every call, so a null input leaves it empty.
 */
package com.qihoo.tvstore.opti.configlist;

import com.qihoo.tvstore.conf.info.BaseConfData;

import java.util.ArrayList;
import java.util.List;

public class ModelListConfData extends BaseConfData {
    public List<String> models = null;

    public ModelListConfData(String type) {
        super(type);
    }

    @Override
    public void init(List<String> datas) {
        if (models != null) {
            models.clear();
            models = null;
        }

        models = new ArrayList<String>();
        if (datas != null) {
            String[] items = null;
            // Only entries with at least two ';'-separated fields are kept; the first field is the model
            for (String s : datas) {
                // For example, "X1;abc" keeps X1, while "X1" or "X1;" is dropped, because split
                // discards trailing empty strings.
                items = s.split(";");
                if (items != null && items.length > 1) {
                    models.add(items[0]);
                }
            }
        }
    }

    public boolean containsModel(String model) {
        // Uses List.contains, so the match is exact and case-sensitive.
        return (models == null) ? false : models.contains(model);
    }
}
