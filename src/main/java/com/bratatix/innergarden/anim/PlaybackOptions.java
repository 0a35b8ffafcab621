package com.bratatix.innergarden.anim;

/**
 * Options for playing a KeyframeTrack.
 */
public final class PlaybackOptions {
		/**
		 * Started from the last frame?
		 */
        boolean reverse;

        /**
		 * Read the spritemap in a loop?
		 */
        boolean loop;

        /**
		 * At either end, turn around and play in the opposite direction?
		 */
        boolean pingPong;

        /**
		 * This callback will be called when the track has been read.
		 */
        Runnable onFinish;

        public PlaybackOptions() {}

        /**
         * Copies the onFinish reference, so the copy and the original share one callback.
         */
        PlaybackOptions(PlaybackOptions opt) {
            this.reverse = opt.reverse;
            this.loop = opt.loop;
            this.pingPong = opt.pingPong;
            this.onFinish = opt.onFinish;
        }

        /**
         * @see PlaybackOptions#reverse
         */
        public final PlaybackOptions reversed() {
            // Changes this object and returns it for chaining; restart() copies it, so later calls
            // do not affect a player that is already running.
            this.reverse = true;
            return this;
        }
}
