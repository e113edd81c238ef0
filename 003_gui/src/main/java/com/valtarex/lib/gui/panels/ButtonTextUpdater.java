/*
 * Runnable that puts the stored text on the stored button when run, packaging the change as a
 * deferred task.
 */
package com.valtarex.lib.gui.panels;

class ButtonTextUpdater implements Runnable
{
	ButtonTextUpdater(JPanelSelector jps,ButtonSelector bs,String newText)
	{
		selector=jps;
		button=bs;
		text=newText;
	}
	
	@Override
	public void run()
	{
		button.setText(text);
	}
	
	final JPanelSelector selector;
	final ButtonSelector button;
	final String text;
}
