/*
 * Config record holding a list of package names, replaced by init.
 */
package com.qihoo.tvstore.appmanager.info;

import com.qihoo.tvstore.conf.info.BaseConfData;

import java.util.ArrayList;
import java.util.List;

public class UninstallData  extends BaseConfData{
	
	public List<String> packageList = new ArrayList<String>();
	
	public UninstallData(String path){
		super(path);
	}
	
	@Override
	public void init(final List<String> values) {
		if(values != null){
			// A null list keeps the current list, and a non-null one is stored by reference rather
			// than copied.
			packageList = values;
		}
		
	}
}
