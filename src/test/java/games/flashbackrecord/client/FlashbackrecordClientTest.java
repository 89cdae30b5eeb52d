/*
 * Runs the mod inside the stub game by feeding Main text commands, and compares what gets printed:
 * sounds, action bar text, sent commands and screens. Main.client and
 * FlashbackrecordConfig.INSTANCE are static and shared, so each test starts from a new default
 * config and a rejoined world. play captures standard output, and sent narrows it to the
 * /flashback arguments.
 */
package games.flashbackrecord.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import games.flashbackrecord.mixin.*;
import java.io.*;
import java.nio.file.*;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class FlashbackrecordClientTest {

    /**
     * Edits through cfg reach the mod only while cfg is still INSTANCE; after the config screen
     * closes or load runs, read INSTANCE instead.
     */
    FlashbackrecordConfig cfg;

    @BeforeAll
    static void startGame() throws Exception {
        Main.start();
    }

    @BeforeEach
    void freshWorld() {
        cfg = FlashbackrecordConfig.INSTANCE = new FlashbackrecordConfig();
        // Closing any open screen comes first because closing a config screen saves; the tick
        // between leave and join runs the mod with no world.
        play("screen none", "leave", "tick", "join", "tick");
    }

    // What the game shows while it runs the commands.
    static String play(String... commands) {
        var out = System.out;
        var shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true, UTF_8));
        for (String command : commands) Main.run(command);
        System.setOut(out);
        return shown.toString(UTF_8);
    }

    // The recording commands sent meanwhile, such as "start finish".
    static String sent(String... commands) {
        // Removes every line not starting with command, then the prefix, so "command: /flashback
        // start" becomes "start"; several commands end up joined by spaces.
        return play(commands).replaceAll("(?m)^(?!command).*\n|command: /flashback ", "").trim().replace('\n', ' ');
    }

    @Test
    void keysNamedByTheLangFileStartOnceAndStopUnlessPreventedWithTheirNotifications() throws IOException {
        String lang = Files.readString(Path.of("classes/assets/flashbackrecord/lang/en_us.json"));
        KeyBindingHelper.KEYS.forEach(k -> assertTrue(lang.contains(k.id)));
        assertTrue(lang.contains("key.category.flashbackrecord.binds"));
        // The second R press while recording sends nothing.
        assertEquals("sound: ui.button.click pitch 2.0\naction bar: ⏺ Flashback Started! (red)\ncommand: /flashback start\n", play("key R", "tick", "key R", "tick"));
        cfg.preventManualStop = true;
        // A blocked stop shows only the action bar message and sends no command.
        assertEquals("action bar: Manual Stop Disabled! (red)\n", play("key V", "tick"));
        cfg.preventManualStop = false;
        assertEquals("sound: ui.button.click pitch 0.5\naction bar: ⏹ Flashback Saved! (green)\ncommand: /flashback finish\n", play("key V", "tick"));
        cfg.playSoundOnStart = cfg.playSoundOnStop = cfg.actionbarNotification = false;
        assertEquals("command: /flashback start\ncommand: /flashback finish\n", play("key R", "tick", "key V", "tick"));
    }

    @Test
    void configScreenSavesAndReturnsToTheScreenBefore() {
        play("screen inventory");
        var before = Main.client.field_1755;
        // The duration field prints first, then the toggles in field order, so preventManualStop
        // follows it.
        assertTrue(play("key O", "tick").contains("[5m]\npreventManualStop: false\n"));
        // Done returns to the inventory screen, which closes the config screen and so saves; load
        // then proves the file changed.
        play("press autoRecordOnRain", "type 90s", "press Done");
        assertSame(before, Main.client.field_1755);
        FlashbackrecordConfig.load();
        assertTrue(FlashbackrecordConfig.INSTANCE.autoRecordOnRain);
        assertEquals("90s", FlashbackrecordConfig.INSTANCE.maxLengthDuration);
    }

    @Test
    void configFileGivesDefaultsWhenUnreadableAndIsWrittenWhenMissing() throws IOException {
        Path file = Path.of("config/flashbackrecord.json");
        // Truncated JSON, so load keeps 5m rather than 2h.
        Files.writeString(file, "{\"maxLengthDuration\": \"2h\",");
        FlashbackrecordConfig.load();
        assertEquals("5m", FlashbackrecordConfig.INSTANCE.maxLengthDuration);
        Files.delete(file);
        FlashbackrecordConfig.load();
        assertTrue(Files.exists(file));
    }

    @Test
    void maxLengthFinishesAtTheParsedDuration() {
        cfg.enableMaxLength = true;
        cfg.maxLengthDuration = "2s";
        // 2s is 40 ticks: the starting tick plus 38 more send no finish, and the 40th does.
        assertEquals("start", sent("key R", "tick", "tick 38"));
        assertEquals("finish", sent("tick"));
        // At twenty ticks per second, 90s and a bare 90 both give 1800; case and outer spaces
        // don't matter for 1H.
        assertEquals(List.of(1800, 2400, 72000, 1800, 6000), List.of("90s", "2m", " 1H ", "90", "1.5m").stream().map(FlashbackrecordClient::parseDuration).toList());
    }

    @Test
    void standingStillFinishesAfter600StillTicksOfTheRecording() {
        cfg.autoStopOnStandStill = true;
        // Neither the 700 ticks before recording nor the 300 before turning count, since turning
        // restarts the still count.
        assertEquals("start", sent("tick 700", "key R", "tick", "tick 300", "set yaw 5", "tick 601"));
        assertEquals("finish", sent("tick"));
    }

    @Test
    void anotherPlayerWithin128BlocksStartsARecording() {
        cfg.autoRecordOnPlayerSpotted = true;
        // A spectator is ignored even close by, and 129 blocks is too far.
        assertEquals("", sent("player 9 0 0 spectator", "tick", "player 129 0 0", "tick"));
        assertEquals("start", sent("player 128 0 0", "tick"));
    }

    @Test
    void attackStartsAndOnlyADeathWithin300TicksFinishes() {
        cfg.autoRecordOnAttack = true;
        // A death 300 ticks after an attack finishes and the next attack starts again; one 301
        // ticks after does not finish.
        assertEquals("start finish start", sent("player 1 0 0", "attack", "tick 299", "set health 0", "tick",
                "set health 20", "tick", "attack", "tick 300", "set health 0", "tick"));
    }

    @Test
    void deathStartsOrFinishes() {
        cfg.autoRecordOnDeathAny = true;
        assertEquals("start", sent("set health 0", "tick"));
        cfg.autoStopOnDeath = true;
        assertEquals("finish", sent("set health 20", "tick", "set health 0", "tick"));
    }

    /**
     * Each option acts when its condition turns, not while it holds: health staying at 6 after a
     * manual stop does not restart, but rising to 7 and dropping again does.
     */
    @ParameterizedTest
    @CsvSource({"autoRecordOnLowHealth, set health 6;tick;key V;tick;set health 7;tick;set health 6;tick, start finish start",
            "autoRecordOnDarkness, give darkness;tick;key V;tick;tick;take darkness;tick;give darkness;tick, start finish start",
            "autoStopOnLeaveDim, dimension the_end;tick;key R;tick;dimension overworld;tick, start finish",
            "autoStopOnPause, key R;tick;screen pause;tick, start finish"})
    void conditionStartsOrStopsWhenItTurns(String option, String commands, String expected) throws Exception {
        // Set by reflection, so the option text must match a public field name exactly.
        FlashbackrecordConfig.class.getField(option).setBoolean(cfg, true);
        assertEquals(expected, sent(commands.split(";")));
    }

    @Test
    void chatIsHiddenFor5TicksAfterACommand() throws Exception {
        cfg.disableChatMessages = true;
        // The command goes out on the first tick; 4 more ticks keep chat hidden and the next ends
        // it, while toasts pass because disableToasts is false.
        play("key R", "tick", "tick 4");
        assertTrue(cancelled(ChatHudMixin.class) && !cancelled(ToastManagerMixin.class));
        play("tick");
        assertFalse(cancelled(ChatHudMixin.class));
    }

    static boolean cancelled(Class<?> mixin) throws Exception {
        // Each mixin declares one handler, and passing null works because neither handler reads
        // its first argument.
        var handler = mixin.getDeclaredMethods()[0];
        handler.setAccessible(true);
        CallbackInfo ci = new CallbackInfo("", true);
        handler.invoke(mixin.getConstructor().newInstance(), null, ci);
        return ci.isCancelled();
    }

    @Test
    void leavingTheWorldClearsTheRecordingWithoutACommand() {
        // Leaving drops the recording without a finish, so V outside the world sends nothing and R
        // after joining starts again.
        assertEquals("start start", sent("key R", "tick", "leave", "key V", "tick", "join", "key R", "tick"));
    }
}
