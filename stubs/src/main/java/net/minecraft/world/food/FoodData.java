// Stand-in host: a player's food.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5f;

    public int m_38702_() { return foodLevel; }

    public float m_38722_() { return saturationLevel; }
}
