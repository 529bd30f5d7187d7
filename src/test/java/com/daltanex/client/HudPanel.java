package com.daltanex.client;

import java.lang.reflect.Field;
import java.util.List;

import com.daltanex.client.gui.LoliConfigHud;
import com.daltanex.client.ui.LoliConfigPanel;
import com.daltanex.client.ui.LoliConfigRow;
import com.daltanex.client.ui.Widget;

/** Reads the open HUD's panel rows, so a test can click where a control is drawn. */
final class HudPanel {
    private HudPanel() {}

    @SuppressWarnings("unchecked")
    static List<LoliConfigRow> rows(LoliConfigHud hud, int page) throws ReflectiveOperationException {
        Field panelField = LoliConfigHud.class.getDeclaredField("panel");
        panelField.setAccessible(true);
        Object panel = panelField.get(hud);
        Field pages = LoliConfigPanel.class.getDeclaredField("pages");
        pages.setAccessible(true);
        return ((List<List<LoliConfigRow>>) pages.get(panel)).get(page);
    }

    static <T extends Widget> T content(LoliConfigHud hud, int page, int row, Class<T> type) throws ReflectiveOperationException {
        return type.cast(rows(hud, page).get(row).getContent());
    }
}
