// Stand-in host: buffers by render type.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
