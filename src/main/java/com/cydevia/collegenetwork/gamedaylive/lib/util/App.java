/*
 * Holds one static App, null until init and replaced by each init call; getBus returns init's Bus,
 * creating one if that was null.
 */
package com.cydevia.collegenetwork.gamedaylive.lib.util;

import com.squareup.otto.Bus;

public class App {
	
	private static App _instance;
	
	
	private Bus m_bus;
	public Bus getBus(){
		if(m_bus == null)
			m_bus = new Bus();
		return m_bus;
		
	}
	
	
	private App(){
		
	}
	
	public static void init(Bus bus){
		App instance = new App();
		
		instance.m_bus = bus;
		
		_instance = instance;
		
	}
	
	public static App getInstance(){
		return _instance;
	}
	
}
