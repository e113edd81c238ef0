package com.valtarex.lib.gui.propsheet;

class JDialogPropertySheet$15
    implements Runnable
{
    private final JDialogPropertySheet sheet;

    JDialogPropertySheet$15(JDialogPropertySheet sheet)
    {
        this.sheet = sheet;
    }

    public void run()
    {
        boolean flag = JDialogPropertySheet.t;
        JDialogPropertySheet._access$100(sheet);
        JDialogPropertySheet._access$200(sheet);
        // Validity is checked on the page at the stored index, the one being left, before that
        // index changes.
        boolean pageValid = ((InterfacePropertySheetPanel)sheet.i.getComponentAt(JDialogPropertySheet._access$300(sheet))).isPageValid();
        if(!flag)
        {
            // Stay on the current page while it is not valid
            if(!pageValid)
            {
                sheet.i.setSelectedIndex(JDialogPropertySheet._access$300(sheet));
                JDialogPropertySheet._access$400(sheet);
                JDialogPropertySheet._access$500(sheet);
                return;
            }
            // Only a valid page lets the stored index follow the new selection.
            JDialogPropertySheet._access$302(sheet, sheet.i.getSelectedIndex());
        }
        ((InterfacePropertySheetPanel)sheet.i.getComponentAt(JDialogPropertySheet._access$300(sheet))).onSetActive();
        // With the flag set, validation is skipped and the selection returns to the stored index.
        if(flag) {
            sheet.i.setSelectedIndex(JDialogPropertySheet._access$300(sheet));
        }
        JDialogPropertySheet._access$400(sheet);
        JDialogPropertySheet._access$500(sheet);
    }
}
