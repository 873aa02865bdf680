/*
 * Opens CommonDialog with a DIALOG_INFO_KEY that nothing has stored and checks that it shows its
 * layout's defaults: the title, a hidden content view and three visible buttons with their texts.
 */
package com.drabeno.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvirio.www.AppTestCase;
import com.telvirio.www.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Nothing stores a DialogInfo, so CommonDialog keeps its layout's defaults. */
public class CommonDialogTest extends AppTestCase {

    @Test
    public void opensWithLayoutDefaults() {
        Intent intent = new Intent(app(), CommonDialog.class).putExtra("DIALOG_INFO_KEY", "notice");
        // setup runs create, start and resume, so the views are built from the intent before the
        // checks.
        CommonDialog dialog = Robolectric.buildActivity(CommonDialog.class, intent).setup().get();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.contentView).getVisibility());
        // buttons and texts are paired by index, so the first button is expected to read "确定".
        int[] buttons = {R.id.firstButton, R.id.secondButton, R.id.thirdButton};
        String[] texts = {"确定", "取消", "关闭"};
        for (int i = 0; i < 3; i++) {
            TextView button = (TextView) dialog.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(texts[i], button.getText().toString());
        }
        // Clicking the first button with no stored dialog info is expected to leave the dialog
        // open.
        dialog.findViewById(R.id.firstButton).performClick();
        assertFalse(dialog.isFinishing());
    }
}
