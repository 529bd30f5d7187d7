// Stand-in host: opens a resource by id ("ns:path" under assets/); the host reads the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    InputStream open(ResourceLocation location) throws IOException;

    ResourceProvider CLASSPATH = location -> {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = ResourceProvider.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(location.toString());
        return in;
    };
}
