// Stand-in host: buffers by render type; a BufferSource draws a type's batch when it is ended.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return building.computeIfAbsent(type, t -> {
                BufferBuilder b = new BufferBuilder();
                b.m_166779_(t.mode(), t.format());
                return b;
            });
        }

        public void m_109912_(RenderType type) {
            BufferBuilder b = building.remove(type);
            if (b != null) BufferUploader.m_231202_(b.m_231175_());
        }

        public void endBatch() {
            for (RenderType type : building.keySet().toArray(new RenderType[0])) m_109912_(type);
        }
    }
}
