package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968617;
        public static final int backgroundColor = 2130968630;
        public static final int cameraBearing = 2130968671;
        public static final int cameraMaxZoomPreference = 2130968672;
        public static final int cameraMinZoomPreference = 2130968673;
        public static final int cameraTargetLat = 2130968674;
        public static final int cameraTargetLng = 2130968675;
        public static final int cameraTilt = 2130968676;
        public static final int cameraZoom = 2130968677;
        public static final int latLngBoundsNorthEastLatitude = 2130968868;
        public static final int latLngBoundsNorthEastLongitude = 2130968869;
        public static final int latLngBoundsSouthWestLatitude = 2130968870;
        public static final int latLngBoundsSouthWestLongitude = 2130968871;
        public static final int liteMode = 2130968898;
        public static final int mapId = 2130968901;
        public static final int mapType = 2130968902;
        public static final int uiCompass = 2130969102;
        public static final int uiMapToolbar = 2130969103;
        public static final int uiRotateGestures = 2130969104;
        public static final int uiScrollGestures = 2130969105;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969106;
        public static final int uiTiltGestures = 2130969107;
        public static final int uiZoomControls = 2130969108;
        public static final int uiZoomGestures = 2130969109;
        public static final int useViewLifecycle = 2130969111;
        public static final int zOrderOnTop = 2130969124;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131296463;
        public static final int none = 2131296527;
        public static final int normal = 2131296528;
        public static final int satellite = 2131296581;
        public static final int terrain = 2131296652;

        private id() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing = 2;
        public static final int MapAttrs_cameraMaxZoomPreference = 3;
        public static final int MapAttrs_cameraMinZoomPreference = 4;
        public static final int MapAttrs_cameraTargetLat = 5;
        public static final int MapAttrs_cameraTargetLng = 6;
        public static final int MapAttrs_cameraTilt = 7;
        public static final int MapAttrs_cameraZoom = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType = 15;
        public static final int MapAttrs_uiCompass = 16;
        public static final int MapAttrs_uiMapToolbar = 17;
        public static final int MapAttrs_uiRotateGestures = 18;
        public static final int MapAttrs_uiScrollGestures = 19;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static final int MapAttrs_uiTiltGestures = 21;
        public static final int MapAttrs_uiZoomControls = 22;
        public static final int MapAttrs_uiZoomGestures = 23;
        public static final int MapAttrs_useViewLifecycle = 24;
        public static final int MapAttrs_zOrderOnTop = 25;
        public static final int[] MapAttrs;

        private styleable() {
        }

        static {
            int[] attrs = new int[26];
            attrs[0] = 2130968617;
            attrs[1] = 2130968630;
            attrs[2] = 2130968671;
            attrs[3] = 2130968672;
            attrs[4] = 2130968673;
            attrs[5] = 2130968674;
            attrs[6] = 2130968675;
            attrs[7] = 2130968676;
            attrs[8] = 2130968677;
            attrs[9] = 2130968868;
            attrs[10] = 2130968869;
            attrs[11] = 2130968870;
            attrs[12] = 2130968871;
            attrs[13] = 2130968898;
            attrs[14] = 2130968901;
            attrs[15] = 2130968902;
            attrs[16] = 2130969102;
            attrs[17] = 2130969103;
            attrs[18] = 2130969104;
            attrs[19] = 2130969105;
            attrs[20] = 2130969106;
            attrs[21] = 2130969107;
            attrs[22] = 2130969108;
            attrs[23] = 2130969109;
            attrs[24] = 2130969111;
            attrs[25] = 2130969124;
            MapAttrs = attrs;
        }
    }
}
