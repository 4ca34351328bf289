// Stand-in for the audio editor SDK's space render engine, on 44.1 kHz stereo 16-bit PCM, with
// plain stereo means instead of head-related filters:
// mode 1 (position): the mixed-down source is panned with constant power by its direction
//   (x right, z front) and lowered by its distance beyond 1;
// mode 2 (rotation): the same with the point turning around the listener, one circle in
//   surroundTime seconds (direction 0 one way, 1 the other);
// mode 3 (extension): the side signal is widened by extAngle / 90 and the whole lowered by the
//   square root of the radius.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class SpaceRenderer {

    private static final int SAMPLE_RATE = 44100;

    public final int mode;

    public final SpaceRenderParams params;

    /** Frames rendered so far: the clock of the rotation. */
    private long frame;

    public SpaceRenderer(int mode, SpaceRenderParams params) {
        this.mode = mode;
        this.params = params;
    }

    public byte[] apply(byte[] data, int length) {
        int frames = length / 4;
        byte[] out = new byte[frames * 4];
        for (int i = 0; i < frames; i++, frame++) {
            double left = readSample(data, 4 * i);
            double right = readSample(data, 4 * i + 2);
            double[] rendered = mode == 3 ? widen(left, right) : place(left, right);
            writeSample(out, 4 * i, rendered[0]);
            writeSample(out, 4 * i + 2, rendered[1]);
        }
        return out;
    }

    private double[] widen(double left, double right) {
        double mid = (left + right) / 2;
        double side = (left - right) / 2 * params.getExtAngle() / 90.0;
        double gain = 1 / Math.sqrt(params.getExtRadius());
        return new double[] {(mid + side) * gain, (mid - side) * gain};
    }

    private double[] place(double left, double right) {
        double x = params.getX();
        double z = params.getZ();
        if (mode == 2) {
            double turn = 2 * Math.PI * frame / ((double) SAMPLE_RATE * params.getSurroundTime());
            if (params.getSurroundDirection() == 1) {
                turn = -turn;
            }
            double turnedX = x * Math.cos(turn) + z * Math.sin(turn);
            z = -x * Math.sin(turn) + z * Math.cos(turn);
            x = turnedX;
        }
        double y = params.getY();
        double distance = Math.max(1, Math.sqrt(x * x + y * y + z * z));
        double horizontal = Math.sqrt(x * x + z * z);
        // -1 fully left, 1 fully right.
        double pan = horizontal == 0 ? 0 : x / horizontal;
        double angle = (pan + 1) * Math.PI / 4;
        double mono = (left + right) / 2 / distance * Math.sqrt(2);
        return new double[] {mono * Math.cos(angle), mono * Math.sin(angle)};
    }

    private static double readSample(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset + 1] << 8));
    }

    private static void writeSample(byte[] out, int offset, double value) {
        int sample = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
        out[offset] = (byte) sample;
        out[offset + 1] = (byte) (sample >> 8);
    }
}
