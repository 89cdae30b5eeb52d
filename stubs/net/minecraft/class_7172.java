// Stand-in for Minecraft's SimpleOption.
package net.minecraft;

import java.util.function.Consumer;

public final class class_7172<T> {
    public final String key;
    private T value;
    private final Consumer<T> callback;

    private class_7172(String key, T value, Consumer<T> callback) {
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    public static class_7172<Boolean> method_41751(String key, boolean value, Consumer<Boolean> callback) {
        return new class_7172<>(key, value, callback);
    }

    public T method_41753() { return value; }

    /**
     * Calls back even when the value is unchanged; Minecraft's SimpleOption calls back only on a
     * change.
     */
    public void method_41748(T value) { callback.accept(this.value = value); }

    @Override
    public String toString() { return key + ": " + value; }
}
