package com.qihoo.tvstore.service;

class SupportBinderImpl extends SupportBinder {
	final SupportService service;

	SupportBinderImpl(SupportService service) {
		this.service = service;
	}
}
