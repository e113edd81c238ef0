/*
 * Drives a property sheet with two recording pages through its buttons, the Escape key, window
 * closing and tab selection. Each page logs "name.call" to a shared list and answers validity, OK
 * and Apply from flags the test thread sets. The sheet is shown from its own thread. The tests
 * poll on the event thread until the expected calls are logged and OK is enabled again, then check
 * the selected tab and whether the sheet still shows.
 */
package com.valtarex.lib.gui.propsheet;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.onEdt;
import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The property sheet driven through its buttons, keys and tabs, with pages made from the template.
 */
public class PropertySheetTest
{
	/**
	 * Page callbacks add to this list on the event thread while the test thread reads it, so
	 * adding and searching lock the list itself.
	 */
	private final List<String> calls = new ArrayList<String>();
	/**
	 * Holds every setApplyButtonEnabled argument; a copy-on-write list lets the event thread add
	 * while the test thread searches.
	 */
	private final List<Boolean> applyEnabledCalls = new CopyOnWriteArrayList<Boolean>();

	/** A page that records each call and answers as told. */
	class Page extends JPanelPropertySheetPageTemplate
	{
		final String name;
		/**
		 * These flags are volatile because the test thread sets them while the sheet reads them
		 * through callbacks on another thread.
		 */
		volatile boolean valid = true;
		volatile boolean applies = true;
		volatile boolean oks = true;

		Page(JDialogPropertySheet sheet, String name) throws Exception
		{
			super(sheet);
			this.name = name;
			// The page adds itself while being built, so construction order gives the tab order
			// the tests rely on: one is tab 0, two is tab 1.
			sheet.addPage(this);
		}

		private void log(String call)
		{
			synchronized( calls )
			{
				calls.add(name + "." + call);
			}
		}

		public void onSetActive() { log("onSetActive"); }
		public boolean onOk() { log("onOk"); return oks; }
		public boolean onApply() { log("onApply"); return applies; }
		public void onDestroy() { log("onDestroy"); }
		public void onHelp() { log("onHelp"); }
		public boolean isPageValid() { log("isPageValid"); return valid; }
	}

	private JDialogPropertySheet sheet;
	private Page one;
	private Page two;

	private void showSheet() throws Exception
	{
		sheet = onEdt(() -> new JDialogPropertySheet(new JFrame(), "sheet")
		{
			// Logs each call, so the test can tell whether Apply was ever turned off.
			public void setApplyButtonEnabled(boolean enabled)
			{
				applyEnabledCalls.add(enabled);
				super.setApplyButtonEnabled(enabled);
			}
		});
		one = new Page(sheet, "one");
		two = new Page(sheet, "two");
		// onInit runs before the sheet is shown and must report success.
		assertTrue(sheet.onInit());
		// setVisible is called on a plain thread so a modal sheet cannot block the test, which
		// then polls until the sheet shows.
		new Thread(() -> sheet.setVisible(true)).start();
		waitFor(() -> sheet.isShowing());
	}

	private boolean called(String call)
	{
		synchronized( calls )
		{
			return calls.contains(call);
		}
	}

	@Test
	public void okChecksEveryPageThenCallsOnOkAndOnDestroyAndCloses() throws Exception
	{
		showSheet();

		two.valid = false;
		// With two invalid, OK must select two's tab and return before any onOk is called.
		onEdt(() -> { sheet.okButton.doClick(); return null; });
		waitFor(() -> called("two.onSetActive") && sheet.okButton.isEnabled());
		assertEquals(1, onEdt(() -> sheet.tabbedPane.getSelectedIndex()).intValue());
		assertTrue(sheet.isShowing());
		assertFalse(called("one.onOk"));

		// a page whose onOk fails is selected and the sheet stays open with its buttons on
		two.valid = true;
		one.oks = false;
		onEdt(() -> { sheet.okButton.doClick(); return null; });
		waitFor(() -> called("one.onSetActive") && sheet.okButton.isEnabled());
		assertEquals(0, onEdt(() -> sheet.tabbedPane.getSelectedIndex()).intValue());
		assertTrue(sheet.isShowing());
		assertFalse(called("one.onDestroy"));

		one.oks = true;
		calls.clear();
		onEdt(() -> { sheet.okButton.doClick(); return null; });
		// The third OK closes the sheet, and each page logs its onOk before its onDestroy.
		waitFor(() -> !sheet.isDisplayable());
		assertTrue(calls.indexOf("one.onOk") < calls.indexOf("one.onDestroy"));
		assertTrue(calls.indexOf("two.onOk") < calls.indexOf("two.onDestroy"));
	}

	@Test
	public void applyCallsEachPageAndDisablesApplyUnlessOnApplyFails() throws Exception
	{
		showSheet();
		sheet.setApplyButtonEnabled(true);
		waitFor(() -> sheet.applyButton.isEnabled());
		onEdt(() -> { sheet.applyButton.doClick(); return null; });
		waitFor(() -> called("two.onApply") && !sheet.applyButton.isEnabled() && sheet.okButton.isEnabled());
		assertTrue(called("one.onApply"));

		// the failing page's tab is selected, which turns Apply on again: Apply must not be turned off after it
		two.applies = false;
		calls.clear();
		applyEnabledCalls.clear();
		// Apply is turned on again by hand, because the successful Apply above turned it off.
		onEdt(() -> { sheet.applyButton.setEnabled(true); sheet.applyButton.doClick(); return null; });
		waitFor(() -> called("two.onSetActive") && sheet.okButton.isEnabled());
		// The extra wait gives a late setApplyButtonEnabled(false), issued after the tab change,
		// time to be recorded.
		Thread.sleep(200);
		assertFalse(applyEnabledCalls.contains(false));
		assertTrue(onEdt(() -> sheet.applyButton.isEnabled()));
		assertEquals(1, onEdt(() -> sheet.tabbedPane.getSelectedIndex()).intValue());
		assertTrue(sheet.isShowing());
		onEdt(() -> { sheet.dispose(); return null; });
	}

	@Test
	public void invalidPageBlocksTabSwitch() throws Exception
	{
		showSheet();
		one.valid = false;
		// Moving off an invalid page must leave tab 0 selected without calling two's onSetActive.
		onEdt(() -> { sheet.tabbedPane.setSelectedIndex(1); return null; });
		waitFor(() -> called("one.isPageValid") && sheet.okButton.isEnabled());
		assertEquals(0, onEdt(() -> sheet.tabbedPane.getSelectedIndex()).intValue());
		assertFalse(called("two.onSetActive"));

		one.valid = true;
		onEdt(() -> { sheet.tabbedPane.setSelectedIndex(1); return null; });
		waitFor(() -> called("two.onSetActive"));
		assertEquals(1, onEdt(() -> sheet.tabbedPane.getSelectedIndex()).intValue());
		onEdt(() -> { sheet.dispose(); return null; });
	}

	@Test
	public void cancelEscapeAndClosingRunOnDestroyAndClose() throws Exception
	{
		for( int way = 0; way < 3; way++ )
		{
			calls.clear();
			showSheet();
			// Way 0 clicks Cancel, way 1 sends Escape to the tabbed pane and way 2 sends a
			// window-closing event; each must destroy both pages, hide the sheet and skip onOk.
			final int w = way;
			onEdt(() -> {
				if( w == 0 )
					sheet.cancelButton.doClick();
				else if( w == 1 )
					sheet.tabbedPane.dispatchEvent(new KeyEvent(sheet.tabbedPane, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
				else
					sheet.dispatchEvent(new WindowEvent(sheet, WindowEvent.WINDOW_CLOSING));
				return null;
			});
			waitFor(() -> called("one.onDestroy") && called("two.onDestroy") && !sheet.isShowing());
			assertFalse(called("one.onOk"));
		}
	}

	@Test
	public void helpCallsOnHelpOfTheSelectedPage() throws Exception
	{
		showSheet();
		onEdt(() -> { sheet.tabbedPane.setSelectedIndex(1); return null; });
		waitFor(() -> called("two.onSetActive") && sheet.okButton.isEnabled());
		onEdt(() -> { sheet.helpButton.doClick(); return null; });
		waitFor(() -> called("two.onHelp"));
		assertFalse(called("one.onHelp"));
		onEdt(() -> { sheet.dispose(); return null; });
	}
}
