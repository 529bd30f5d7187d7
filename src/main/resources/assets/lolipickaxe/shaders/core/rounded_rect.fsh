#version 150

// A filled rounded rectangle from its signed distance, with a one-pixel soft edge.
uniform vec4 Rect;
uniform float Radius;
uniform vec4 Color;

in vec2 guiPos;
out vec4 fragColor;

void main() {
    vec2 halfSize = Rect.zw * 0.5;
    vec2 q = abs(guiPos - (Rect.xy + halfSize)) - halfSize + Radius;
    float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - Radius;
    fragColor = vec4(Color.rgb, Color.a * clamp(0.5 - d, 0.0, 1.0));
}
