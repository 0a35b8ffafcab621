package com.bratatix.innergarden.anim;

import com.bratatix.innergarden.FloatListener;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.RenderNode;

/**
 * Handles playback and the iteration logic over a spritemap (KeyframeTrack).
 */
public final class CurvePlayer implements FloatListener {
		/**
		 * Playback options ("parameters" for this operation), as set by restart().
		 */
        private PlaybackOptions options = new PlaybackOptions();

        /**
         * Index of the current keyframe.
         */
        private int index;

        /**
         * Time before the next keyframe.
         */
        private float progress;

        /**
         * The track to be animated over.
         */
        private KeyframeTrack track;

        /**
         * Keeps the track itself, so frames set into it later are the ones played.
         */
        public CurvePlayer(KeyframeTrack keyframeTrack) {
            this.track = keyframeTrack;
        }

        /**
         * Resets and starts playing the current track with the specified options.
         * @param options Playback parameters. (An error will be thrown if this is null!)
         */
        public final void restart(PlaybackOptions options) {
            // Copies the options, so step() flipping reverse for pingPong never changes the
            // caller's object, and later edits by the caller do not affect this playback.
            this.options = new PlaybackOptions(options);
            start();
        }

        /**
         * Starts playing the track from the beginning (with the current set of options).
         */
        public final void start() {
            // In reverse a frame is held for the previous slot's duration: with 5 frames, start at
            // index 4 for durations[3].
            if (options.reverse) {
                index = track.frameCount() - 1;
                progress = track.getPreviousDuration(index);
            } else {
                index = 0;
                progress = track.getDuration(index);
            }
            // onFloat returns false once playback has run past either end.
            Game.getInstance().aiState.add(this);
        }

        @Override
        public final boolean onFloat(float delta) {
            // A large delta may pass through several keyframes in one call; a delta exactly equal
            // to progress leaves progress at 0 without stepping.
            while (progress < delta) {
                delta -= progress;
                step();
                // Only reached when neither loop nor pingPong brought the index back into range.
                if (isOutOfRange()) {
                    return false;
                }
            }
            progress -= delta;
            return true;
        }

        private boolean isOutOfRange() {
            return index < 0 || index >= track.frameCount();
        }

        /**
		 * Returns the frame that should be currently displayed.
		 */
        public final RenderNode getCurrentFrame() {
            // Clamped because index is -1 or frameCount after finishing, and the end frame should
            // stay shown.
            final int frames = track.frameCount();
            return track.getFrame(
                index < 0 ? 0 : index >= frames ? frames - 1 : index );
        }

        /**
         * Moves to the next (or previous) keyframe. Called when progress expires.
         */
        private void step() {
            // loop is checked before pingPong, so it wins when both are set. For pingPong the
            // nested step moves back inward: with 5 frames, 5 becomes 4 and the end frame is shown
            // again.
            if (options.reverse) {
                index--;
                if (isOutOfRange() && options.loop) {
                    index = track.frameCount() - 1;
                } else if (isOutOfRange() && options.pingPong) {
                    options.reverse = false;
                    step();
                    return;
                }
                // onFinish runs on every step that leaves the range, and onFloat then returns
                // false.
                if (isOutOfRange()) {
                    if (options.onFinish != null) {
                        options.onFinish.run();
                    }
                } else {
                    this.progress = track.getPreviousDuration(index);
                }
            } else {
                index++;
                if (isOutOfRange() && options.loop) {
                    index = 0;
                } else if (isOutOfRange() && options.pingPong) {
                    options.reverse = true;
                    step();
                    return;
                }
                if (isOutOfRange()) {
                    if (options.onFinish != null) {
                        options.onFinish.run();
                    }
                } else {
                    this.progress = track.getDuration(index);
                }
            }
        }
}
