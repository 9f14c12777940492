// Stand-in for the Google Maps SDK's CameraPosition: where the map's camera looks (target), how
// close (zoom), how tilted (degrees from straight down, 0 to 90) and turned (bearing, degrees
// clockwise from north, normalised to [0, 360)). Built with its Builder.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Nothing is checked here, while the SDK throws for a null target or a tilt outside 0 to 90.
     */
    private CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt + 0f;
        float b = bearing % 360f;
        this.bearing = (b < 0f ? b + 360f : b) + 0f;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder() {
        }

        public Builder target(LatLng location) {
            this.target = location;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
