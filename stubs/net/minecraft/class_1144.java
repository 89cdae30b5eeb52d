// Stand-in for Minecraft's SoundManager.
package net.minecraft;

public class class_1144 {
    /**
     * Prints the sound instead of playing it.
     */
    public void method_4873(class_1109 sound) {
        System.out.println("sound: " + sound.sound().id() + " pitch " + sound.pitch());
    }
}
