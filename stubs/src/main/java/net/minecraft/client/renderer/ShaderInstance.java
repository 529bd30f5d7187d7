// Stand-in host: a core shader: reads shaders/core/<name>.json and the vertex and fragment files
// it names, failing as the game does when one is missing; its uniforms are the ones the JSON
// declares. Nothing is compiled.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;
    private final VertexFormat format;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public ShaderInstance(ResourceProvider provider, ResourceLocation id, VertexFormat format) throws IOException {
        this.name = id.toString();
        this.format = format;
        JsonObject json;
        try (InputStream in = provider.open(new ResourceLocation(id.getNamespace(), "shaders/core/" + id.getPath() + ".json"))) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (String stage : new String[] {"vertex", "fragment"}) {
            ResourceLocation program = ResourceLocation.parse(json.get(stage).getAsString());
            String ext = stage.equals("vertex") ? ".vsh" : ".fsh";
            try (InputStream in = provider.open(new ResourceLocation(program.getNamespace(), "shaders/core/" + program.getPath() + ext))) {
                in.readAllBytes();
            }
        }
        if (json.has("uniforms")) {
            for (JsonElement e : json.getAsJsonArray("uniforms")) {
                JsonObject u = e.getAsJsonObject();
                String uname = u.get("name").getAsString();
                uniforms.put(uname, new Uniform(uname, u.get("count").getAsInt()));
            }
        }
    }

    /** One of the game's own shaders, which declares no uniform the mod sets. */
    public ShaderInstance(String name, VertexFormat format) {
        this.name = name;
        this.format = format;
    }

    public String getName() { return name; }

    /** The values each uniform holds now. */
    public Map<String, float[]> uniformValues() {
        Map<String, float[]> values = new LinkedHashMap<>();
        uniforms.forEach((k, u) -> values.put(k, u.values()));
        return values;
    }

    public VertexFormat getVertexFormat() { return format; }

    /** Null for a name the shader does not declare. */
    public Uniform m_173356_(String name) { return uniforms.get(name); }

    /** A dummy that takes any values for a name the shader does not declare. */
    public Uniform m_173348_(String name) {
        Uniform u = uniforms.get(name);
        return u != null ? u : new Uniform(name, 16);
    }
}
