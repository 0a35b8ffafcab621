/*
 * Turns sensor readings into zone notifications. With magnetic data present, each reading has
 * gravity filtered out and is rotated into world axes. The tilt filter then updates the left zone,
 * and the swing classifier updates the up or right zone. The flip zone always gets the raw
 * reading. Sensors stay registered only while some zone has members.
 */
package com.bratatix.innergarden.editor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import com.bratatix.innergarden.Game;

public final class SensorController extends BaseSensorListener {
    public ListenerGroup flipZone;
    public UpdatableGroup leftZone;
    public UpdatableGroup rightZone;
    public UpdatableGroup upZone;
    SensorListener magneticListener;
    private ShakeSensorFilter tiltDetector;
    private ShakeClassifier swingDetector;

    public SensorController() {
    this.tiltDetector = new ShakeSensorFilter();
    this.swingDetector = new ShakeClassifier();
    this.flipZone = new ListenerGroup(this);
    this.leftZone = new UpdatableGroup(this);
    this.rightZone = new UpdatableGroup(this);
    this.upZone = new UpdatableGroup(this);
    }

    /**
     * Registers only when some zone has members; the magnetic listener is created once and reused
     * across registrations.
     */
    static void registerSensors(SensorController controller) {
        if (controller.activeCount() != 0) {
            TouchDispatcher touch = Game.getInstance().mapWriter;
            touch.registerSensor(0, controller);
            if (controller.magneticListener == null) {
                controller.magneticListener = new SensorListener();
            }
            touch.registerSensor(2, controller.magneticListener);
            touch.resumeSupport();
        }
    }

    /**
     * Unregisters both sensor slots only once every zone is empty.
     */
    static void unregisterSensors(SensorController controller) {
        if (controller.activeCount() == 0) {
            TouchDispatcher touch = Game.getInstance().mapWriter;
            touch.unregisterSensor(0);
            touch.unregisterSensor(2);
        }
    }

    /**
     * A low-pass gravity estimate that starts at zero, is kept across readings, and is shared by
     * all instances.
     */
    private static float[] gravity = new float[3];
    @Override
    public final void onSensorChanged(SensorEvent event) {
        float rawX = event.values[0];
        float rawY = event.values[1];
        float rawZ = event.values[2];
        float worldX = rawY;
        float worldY = rawX;
        float worldZ = rawZ;
        if (magneticListener != null) {
            float[] values = event.values;
            float[] gravityVec = this.magneticListener.getValues();
            if (gravityVec != null) {
                float[] local = new float[]{values[0], values[1], values[2]};
                int gi = 0;
                while (gi < 3) {
                    // With weight 0.8 on the old estimate, a steady reading of 10 gives gravity 2,
                    // then 3.6, then 4.88, so local holds 8, 6.4, 5.12.
                    gravity[gi] = 0.8f * gravity[gi] + 0.2f * values[gi];
                    local[gi] = values[gi] - gravity[gi];
                    gi++;
                }
                float[] out = new float[]{0.0f, 0.0f, 0.0f};
                float R[] = new float[9];
                // R maps device axes to world axes; each out component is one row of R dotted with
                // the gravity-free local vector.
                SensorManager.getRotationMatrix(R, null, gravity, gravityVec);
                out[0] = (local[0] * R[0]) + (local[1] * R[1]) + (local[2] * R[2]);
                out[1] = (local[0] * R[3]) + (local[1] * R[4]) + (local[2] * R[5]);
                out[2] = (local[0] * R[6]) + (local[1] * R[7]) + (local[2] * R[8]);
                values = out;
            }
            // The x/y swap also applies after rotation, so the detectors always receive axis 1 as
            // their x.
            worldX = values[1];
            worldY = values[0];
            worldZ = values[2];
        }
        if (this.tiltDetector.onAccelerometer(worldX, worldY, worldZ)) {
            this.leftZone.update();
        }
        int code = this.swingDetector.classify(worldX, worldY, worldZ);
        // Code 0 means no swing; 2 updates the up zone and any other non-zero code updates the
        // right zone.
        if (code != 0) {
            if (code == 2) {
                this.upZone.update();
            } else {
                this.rightZone.update();
            }
        }
        // The flip zone gets the raw y and x, untouched by the gravity filter or the rotation.
        this.flipZone.dispatchMove(rawY, rawX);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The total number of members across the four zones; zero means no sensor needs to stay
     * registered.
     */
    final int activeCount() {
        return this.flipZone.size() + this.leftZone.size() + this.rightZone.size() + this.upZone.size();
    }
}
