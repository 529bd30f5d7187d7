#version 150

// A lattice of glowing dots fixed to the screen, shifted by the view angles and pulsing in time.
uniform float time;
uniform vec2 screenSize;
uniform float yaw;
uniform float pitch;

in vec4 vertexColor;
out vec4 fragColor;

void main() {
    vec2 uv = gl_FragCoord.xy / screenSize + vec2(yaw, -pitch);
    float d = length(fract(uv * 24.0) - 0.5);
    float dots = smoothstep(0.25, 0.15, d) * (0.6 + 0.4 * sin(time * 2.0));
    fragColor = vec4(mix(vec3(0.05, 0.02, 0.12), vec3(0.6, 0.4, 1.0), dots), 1.0) * vertexColor;
}
