// Stand-in host: plays nothing. A sound is looked up in its namespace's sounds.json, as the game
// does: an unknown one is refused with a warning, a known one is kept in `played`.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonParser;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        if (isKnown(sound.getLocation())) played.add(sound);
        else System.err.println("[sound] Unable to play unknown soundEvent: " + sound.getLocation());
    }

    private static boolean isKnown(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/sounds.json";
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream(path)) {
            return in != null && JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().has(id.getPath());
        } catch (IOException e) {
            return false;
        }
    }
}
