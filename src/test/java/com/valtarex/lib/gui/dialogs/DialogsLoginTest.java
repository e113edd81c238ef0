/*
 * Tests the login dialog. OK copies both typed fields into the UsernamePassword it was given, and
 * after pack the password label stays clear of the password field.
 */
package com.valtarex.lib.gui.dialogs;

import static com.valtarex.lib.gui.dialogs.DialogsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import com.valtarex.lib.util.UsernamePassword;

public class DialogsLoginTest
{
    @After
    public void tearDown() throws Exception
    {
        disposeAll();
    }

    @Test(timeout = 20000)
    public void okWritesBothFieldsIntoTheCredentials() throws Exception
    {
        UsernamePassword credentials = new UsernamePassword("", "");
        JDialogLogin login = onEdt(() -> new JDialogLogin(new JFrame(), "Login", credentials));
        // setVisible blocks on the modal dialog, so it runs in the background and then reports
        // whether OK was pressed.
        FutureTask<Boolean> shown = inBackground(() -> { login.setVisible(true); return login.wasOkPressed(); });
        waitFor(login::isShowing);

        // Text components are found depth first; the assertions below show index 0 is the username
        // field and 1 the password field.
        type(login, 0, "alice");
        type(login, 1, "secret");
        onEdt(() -> login.jButtonOK.doClick());

        assertTrue(result(shown));
        assertEquals("alice", credentials.getUsername());
        assertEquals("secret", credentials.getPassword());
    }

    @Test
    public void thePasswordLabelStaysOutOfThePasswordFieldsColumn() throws Exception
    {
        JDialogLogin login = onEdt(() -> new JDialogLogin(new JFrame(), "Login", new UsernamePassword("", "")));
        onEdt(() -> {
            login.jLabelUsername.setText("User");
            login.jLabelPassword.setText("Password");
            login.pack();
            // The bounds are checked in the same event-thread task right after pack, so they come
            // from that layout.
            assertFalse(login.jLabelPassword.getBounds().intersects(login.jPasswordField.getBounds()));
        });
    }
}
