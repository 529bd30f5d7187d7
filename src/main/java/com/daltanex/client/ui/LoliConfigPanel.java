package com.daltanex.client.ui;

import com.daltanex.client.render.RoundedRectShader;
import com.daltanex.client.theme.MonetColorScheme;
import com.daltanex.common.config.ConfigLoader;
import com.daltanex.common.item.tool.AttackLevel;
import com.daltanex.network.LoliAttackLevelPacket;
import com.daltanex.network.LoliItemConfigPacket;
import com.daltanex.network.NetworkHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * The config HUD's panel: a tab bar on the left and, right of it, the selected page's rows. Each
 * control is bound to one setting of the held pickaxe (the client's copy changes at once and the
 * server is sent the change), to its attack level, or to the theme's seed colour.
 */
public class LoliConfigPanel extends Widget {

    private static final int PAD = 14;
    private static final int CONTENT_GAP = 12;
    private static final int ROW_GAP = 6;
    private static final int RADIUS = 18;
    private static final int SCROLL_STEP = 20;
    private static final String[] PRESET_NAMES = {"Sky", "Sakura", "Mint", "Amber", "Violet"};
    private static final int[] PRESET_SEEDS = {0x3FAAFF, 0xFF7FB6, 0x3FD6A0, 0xFFB03F, 0x9F7FFF};

    private final ItemStack stack;
    private final LoliTabBar tabBar;
    private final List<List<LoliConfigRow>> pages = new ArrayList<>();
    private int page;
    private int scroll;
    private LoliConfigRow pressed;

    public LoliConfigPanel(int x, int y, int width, int height, ItemStack stack, Runnable onClose) {
        super(x, y, width, height);
        // The HUD runs its own close animation, so onClose is not needed here.
        this.stack = stack;
        this.tabBar = new LoliTabBar(x + PAD, y + PAD, List.of("Attack", "Range", "Collect & defense", "Theme"), 0,
                index -> {
                    page = index;
                    scroll = 0;
                });
        int contentX = tabBar.getX() + tabBar.getWidth() + CONTENT_GAP;
        int contentW = x + width - PAD - contentX;
        int inner = contentW - LoliConfigRow.PAD_X * 2;

        AttackLevel[] levels = AttackLevel.values();
        pages.add(rows(contentX, contentW, new LoliDiscreteSlider(0, 0, inner,
                Arrays.stream(levels).map(AttackLevel::getTitle).toArray(String[]::new),
                Arrays.stream(levels).map(AttackLevel::getDescription).toArray(String[]::new),
                AttackLevel.getFromStack(stack).ordinal(), i -> {
                    AttackLevel.setToStack(stack, levels[i]);
                    NetworkHandler.INSTANCE.sendToServer(new LoliAttackLevelPacket(levels[i]));
                })));

        pages.add(rows(contentX, contentW,
                new LoliExpandableGroup(0, 0, configSwitch(inner, "Kill in range", "loliPickaxeKillRangeEntity"), List.of(
                        new LoliProgressField(0, 0, inner, "Kill range", LoliProgressField.ValueType.INT, 1, 64,
                                ConfigLoader.getInt(stack, "loliPickaxeKillRange"), (v, confirmed) -> {
                                    if (confirmed) setNumber("loliPickaxeKillRange", v.intValue());
                                }),
                        configSwitch(inner, "Show kill box", "loliPickaxeShowKillRangeBox"),
                        configSwitch(inner, "Show cards", "loliPickaxeShowCardOverlay"))),
                new LoliSegmentedButton(0, 0, inner, "Targets", new String[] {"Hostile", "All living"},
                        ConfigLoader.getBoolean(stack, "loliPickaxeValidToAmityEntity") ? 1 : 0,
                        i -> setSwitch("loliPickaxeValidToAmityEntity", i == 1)),
                new LoliRadioButton(0, 0, inner, "Valid to", new String[] {"Listed entities", "All entities"},
                        ConfigLoader.getBoolean(stack, "loliPickaxeValidToAllEntity") ? 1 : 0,
                        i -> setSwitch("loliPickaxeValidToAllEntity", i == 1)),
                new LoliLabeledSlider(0, 0, inner, "Mining range", new String[] {"0", "1", "2", "3", "4", "5"},
                        Math.max(0, Math.min(5, ConfigLoader.getInt(stack, "loliPickaxeMiningRange"))),
                        i -> setNumber("loliPickaxeMiningRange", i))));

        pages.add(rows(contentX, contentW,
                configSwitch(inner, "Auto accept", "loliPickaxeAutoAccept"),
                configSwitch(inner, "Auto store", "loliPickaxeAutoStore"),
                configSwitch(inner, "Block attacks", "loliPickaxeDefenseExternalBlock"),
                configSwitch(inner, "View protect", "loliPickaxeDefenseViewProtect")));

        LoliTextField[] seedInput = new LoliTextField[1];
        seedInput[0] = new LoliTextField(0, 0, inner, "Seed colour (hex)", LoliTextField.InputType.STRING, text -> {
            try {
                MonetColorScheme.setSeed(Integer.parseInt(text.startsWith("#") ? text.substring(1) : text, 16));
            } catch (NumberFormatException e) {
                seedInput[0].setError("Not a colour: " + text);
            }
        });
        seedInput[0].setText(String.format("%06X", MonetColorScheme.current().seed()));
        pages.add(rows(contentX, contentW,
                new LoliThemePreview(0, 0, inner),
                new LoliValueCycle(0, 0, inner, "Preset", PRESET_NAMES, presetIndex(), i -> {
                    MonetColorScheme.setSeed(PRESET_SEEDS[i]);
                    seedInput[0].setText(String.format("%06X", PRESET_SEEDS[i]));
                }),
                seedInput[0]));
    }

    private static int presetIndex() {
        for (int i = 0; i < PRESET_SEEDS.length; i++) {
            if (PRESET_SEEDS[i] == MonetColorScheme.current().seed()) return i;
        }
        return 0;
    }

    private LoliSwitch configSwitch(int width, String label, String key) {
        return new LoliSwitch(0, 0, width, label, ConfigLoader.getBoolean(stack, key), on -> setSwitch(key, on));
    }

    private void setSwitch(String key, boolean on) {
        ConfigLoader.setBoolean(stack, key, on);
        NetworkHandler.INSTANCE.sendToServer(new LoliItemConfigPacket(key, on));
    }

    private void setNumber(String key, int value) {
        ConfigLoader.setInt(stack, key, value);
        NetworkHandler.INSTANCE.sendToServer(new LoliItemConfigPacket(key, value));
    }

    private List<LoliConfigRow> rows(int contentX, int contentW, Widget... contents) {
        List<LoliConfigRow> rows = new ArrayList<>();
        for (Widget content : contents) rows.add(new LoliConfigRow(contentX, y + PAD, contentW, content));
        return rows;
    }

    private List<LoliConfigRow> currentRows() {
        return pages.get(page);
    }

    /** Stacks the page's rows from the top, moved up by the scroll. */
    private void layout() {
        int cursor = y + PAD - scroll;
        for (LoliConfigRow row : currentRows()) {
            row.setY(cursor);
            cursor += row.getContent().getDisplayHeight() + LoliConfigRow.PAD_Y * 2 + ROW_GAP;
        }
    }

    private int maxScroll() {
        int total = 0;
        for (LoliConfigRow row : currentRows()) total += row.getContent().getDisplayHeight() + LoliConfigRow.PAD_Y * 2 + ROW_GAP;
        return Math.max(0, total - (height - PAD * 2));
    }

    private boolean inViewport(LoliConfigRow row) {
        return row.getY() + row.getHeight() > y && row.getY() < y + height;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        layout();
        RoundedRectShader.render(x, y, width, height, RADIUS, 0xE6181824, renderScale);
        tabBar.render(gui, mouseX, mouseY, partialTick);
        for (LoliConfigRow row : currentRows()) {
            if (inViewport(row)) row.render(gui, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public void updateHover(double mx, double my) {
        layout();
        hovered = isHovered(mx, my);
        tabBar.updateHover(mx, my);
        for (LoliConfigRow row : currentRows()) row.updateHover(mx, my);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        layout();
        if (tabBar.mouseClicked(mx, my, button)) return true;
        pressed = null;
        for (LoliConfigRow row : currentRows()) {
            if (inViewport(row) && row.mouseClicked(mx, my, button) && pressed == null) pressed = row;
        }
        return pressed != null;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        LoliConfigRow row = pressed;
        pressed = null;
        return row != null && row.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dragX, double dragY) {
        return pressed != null && pressed.mouseDragged(mx, my, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double delta) {
        if (!isHovered(mx, my)) return false;
        for (LoliConfigRow row : currentRows()) {
            if (row.mouseScrolled(mx, my, delta)) return true;
        }
        scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) (delta * SCROLL_STEP)));
        for (LoliConfigRow row : currentRows()) {
            row.markScrolled();
            row.getContent().markScrolled();
        }
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        for (LoliConfigRow row : currentRows()) {
            if (row.keyPressed(keyCode, scanCode, modifiers)) return true;
        }
        return false;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        for (LoliConfigRow row : currentRows()) {
            if (row.charTyped(codePoint, modifiers)) return true;
        }
        return false;
    }

    @Override
    public void setRenderScale(float scale) {
        super.setRenderScale(scale);
        tabBar.setRenderScale(scale);
        for (List<LoliConfigRow> rows : pages) {
            for (LoliConfigRow row : rows) row.setRenderScale(scale);
        }
    }
}
