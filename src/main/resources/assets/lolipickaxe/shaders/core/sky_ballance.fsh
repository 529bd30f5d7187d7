#version 150

// A night sky seen through the block: a vertical gradient fixed to the view, with twinkling stars.
uniform float time;
uniform vec2 screenSize;
uniform float yaw;
uniform float pitch;

in vec4 vertexColor;
out vec4 fragColor;

float hash(vec2 p) {
    return fract(sin(dot(p, vec2(127.1, 311.7))) * 43758.5453);
}

void main() {
    vec2 uv = gl_FragCoord.xy / screenSize + vec2(yaw, -pitch);
    vec3 sky = mix(vec3(0.02, 0.02, 0.08), vec3(0.10, 0.15, 0.35), fract(uv.y));
    vec2 cell = floor(uv * 80.0);
    float star = step(0.985, hash(cell)) * (0.5 + 0.5 * sin(time * 3.0 + hash(cell + 1.0) * 6.283));
    fragColor = vec4(sky + vec3(star), 1.0) * vertexColor;
}
