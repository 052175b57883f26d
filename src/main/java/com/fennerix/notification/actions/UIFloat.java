package com.fennerix.notification.actions;

/**
 * UnifiedApp: Floating UI elements
 *
 */
public enum UIFloat {

	/**
	 * Identifies a floating UI element that a reroute action can open.
	 */
	DISCOVERYMANAGER, // Opens/brings forward discovery manager UI
	DISCOVERYWIZARD,
	UPGRADEVSCOPE
	
	;
	
}
