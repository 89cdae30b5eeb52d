// Stand-in for Minecraft's OptionListWidget.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_353 {
    public final List<Object> rows = new ArrayList<>();

    public void method_20406(class_7172<?> option) { rows.add(option); }

    /**
     * The second widget is dropped.
     */
    public void method_20407(class_339 first, class_339 second) { rows.add(first); }
}
