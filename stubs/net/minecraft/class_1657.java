// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public int field_7520;
    public boolean spectator;

    /**
     * Minecraft checks game mode; stub reads a field.
     */
    public boolean method_7325() { return spectator; }
}
