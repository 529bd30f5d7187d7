#version 150

// Frosted glass: the blurred capture, split slightly per colour channel, tinted, with bright
// parts lifted, clipped to the rounded rectangle.
uniform sampler2D Sampler0;
uniform sampler2D Sampler1;
uniform vec3 uTint;
uniform float uTintAlpha;
uniform vec4 uRect;
uniform vec4 uCornerRadius;
uniform float uDispersion;
uniform vec2 uHighlight;
uniform vec2 uOutSize;

in vec2 texCoord;
in vec2 guiPos;
out vec4 fragColor;

float roundedBox(vec2 p, vec2 halfSize, float r) {
    vec2 q = abs(p) - halfSize + r;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

void main() {
    vec2 shift = vec2(uDispersion / uOutSize.x, 0.0);
    vec3 blurred = vec3(texture(Sampler1, texCoord + shift).r,
                        texture(Sampler1, texCoord).g,
                        texture(Sampler1, texCoord - shift).b);
    vec3 sharp = texture(Sampler0, texCoord).rgb;
    float light = max(dot(sharp, vec3(0.299, 0.587, 0.114)) - uHighlight.x, 0.0);
    vec3 color = mix(blurred, uTint, uTintAlpha) + light * uHighlight.y;
    vec2 center = uRect.xy + uRect.zw * 0.5;
    float d = roundedBox(guiPos - center, uRect.zw * 0.5, uCornerRadius.x);
    fragColor = vec4(color, clamp(0.5 - d, 0.0, 1.0));
}
