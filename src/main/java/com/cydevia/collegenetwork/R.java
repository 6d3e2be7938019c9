package com.cydevia.collegenetwork;

public final class R {

	public static final class string {

		public static final int app_name = 2131623975;
		public static final int omniture_server = 2131624065;
	}
}
