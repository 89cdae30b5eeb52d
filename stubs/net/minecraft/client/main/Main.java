// Stand-in for the game's start and Fabric Loader's: loads the mod, plays it by README commands.
package net.minecraft.client.main;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public class Main {
    public static final class_310 client = new class_310();
    private static class_742 other;

    /**
     * Reads one command per line from standard input; Minecraft's main parses launch options and
     * opens the game instead.
     */
    public static void main(String[] args) throws Exception {
        start();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) run(in.nextLine());
    }

    public static void start() throws Exception {
        JsonElement mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")));
        // Only string client entrypoints run here; Fabric Loader also accepts entrypoint objects
        // with an adapter and runs main entrypoints first.
        for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        run("join");
    }

    public static void run(String line) {
        String[] w = line.trim().split(" +");
        class_437 screen = client.field_1755;
        try {
            switch (w[0]) {
                case "tick" -> {
                    // A tick here only advances world time and runs end-tick listeners; nothing
                    // else of a game tick happens.
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        if (client.field_1687 != null) client.field_1687.time++;
                        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
                    }
                }
                // GLFW numbers the letter keys by their capitals.
                case "key" -> KeyBindingHelper.KEYS.stream().filter(k -> k.code == w[1].toUpperCase().charAt(0)).findFirst().orElseThrow().timesPressed++;
                case "set" -> {
                    Object target = w[1].equals("raining") ? client.field_1687 : client.field_1724;
                    Field field = target.getClass().getField(w[1]);
                    field.set(target, new Gson().fromJson(w[2], field.getType()));
                }
                case "give" -> client.field_1724.effects.add(Objects.requireNonNull(effect(w[1])));
                case "take" -> client.field_1724.effects.remove(effect(w[1]));
                case "dimension" -> client.field_1687.dimension = Objects.requireNonNull(Map.of("overworld", class_1937.field_25179,
                        "the_nether", class_1937.field_25180, "the_end", class_1937.field_25181).get(w[1]));
                // Screens opened here are bare objects with a title and no contents.
                case "screen" -> client.method_1507(switch (w[1]) {
                    case "inventory" -> new class_465(class_2561.method_43470("Inventory")) { };
                    case "merchant" -> new class_492();
                    case "chat" -> new class_408();
                    case "pause" -> new class_433();
                    case "none" -> null;
                    default -> throw new IllegalArgumentException();
                });
                case "player" -> {
                    client.field_1687.players.remove(other);
                    other = new class_742() { };
                    other.x = Double.parseDouble(w[1]);
                    other.y = Double.parseDouble(w[2]);
                    other.z = Double.parseDouble(w[3]);
                    other.spectator = line.endsWith(" spectator");
                    client.field_1687.players.add(other);
                }
                case "attack" -> AttackEntityCallback.EVENT.listeners.forEach(l -> l.interact(client.field_1724, client.field_1687, class_1268.field_5808, Objects.requireNonNull(other), null));
                case "leave" -> {
                    client.field_1687 = null;
                    client.field_1724 = null;
                }
                case "join" -> {
                    client.field_1687 = new class_638();
                    client.field_1724 = new class_746();
                    client.field_1724.field_6012 = 61;
                    other = null;
                    client.field_1687.players.add(client.field_1724);
                }
                case "press" -> {
                    if (w[1].equals("Done")) ((class_4667) client.field_1755).method_25419();
                    else {
                        class_7172 option = (class_7172) rows().stream().filter(r -> r instanceof class_7172<?> o && o.key.equals(w[1])).findFirst().orElseThrow();
                        option.method_41748(!(Boolean) option.method_41753());
                        System.out.println(option);
                    }
                }
                case "type" -> {
                    Object field = rows().stream().filter(class_342.class::isInstance).findFirst().orElseThrow();
                    ((class_342) field).method_1852(w[1]);
                    System.out.println(field);
                }
                default -> throw new IllegalArgumentException();
            }
            if (screen instanceof class_4667 && client.field_1755 != screen) {
                System.out.println("saved:\n" + Files.readString(FabricLoader.getInstance().getConfigDir().resolve("flashbackrecord.json")));
            }
        } catch (Exception e) {
            System.out.println("bad command: " + line);
        }
        if (client.field_1755 != screen && client.field_1755 != null) {
            System.out.println("screen: " + client.field_1755.field_22785);
            if (client.field_1755 instanceof class_4667) rows().forEach(System.out::println);
        }
    }

    private static class_6880<class_1291> effect(String name) {
        return Map.of("darkness", class_1294.field_38092, "wither", class_1294.field_5920,
                "poison", class_1294.field_5899, "levitation", class_1294.field_5902).get(name);
    }

    private static List<Object> rows() {
        return ((class_4667) client.field_1755).field_51824.rows;
    }
}
