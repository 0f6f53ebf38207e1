package unnamed;

/**
 * Geodesic math library.
 * Uses Vincenty's inverse formula on the WGS84 ellipsoid.
 */
public final class GeoMath {
    /** Conversion factor from degrees to radians */
    public static final double DEG_TO_RAD = Math.toRadians(1.0);
    
    /** Conversion factor from radians to degrees */
    public static final double RAD_TO_DEG = 1.0 / DEG_TO_RAD;
    
    /**
     * CORDIC arctangent lookup table; the first 60 entries are used.
     * Values are approximately atan(2^-n) in radians.
     */
    private static final double[] ATAN_TABLE = {
        0.7853981852531433,     // atan(1)
        0.46364760398864746,    // atan(0.5)
        0.244978666305542,      // atan(0.25)
        0.12435499578714371,    // atan(0.125)
        0.06241881102323532,
        0.031239833682775497,
        0.01562372874468565,
        0.007812341209501028,
        0.0039062302093952894,
        0.0019531225552782416,
        0.0009765622089616954,
        0.00048828122089616954,
        0.000244140625,
        0.0001220703125,
        6.103515625e-05,
        3.0517578125e-05,
        1.52587890625e-05,
        7.62939453125e-06,
        3.814697265625e-06,
        1.9073486328125e-06,
        9.5367431640625e-07,
        4.7683715820313e-07,
        2.3841857910156e-07,
        1.1920928955078e-07,
        5.960464477539e-08,
        2.98023223877e-08,
        1.490116119385e-08,
        7.45058059692e-09,
        3.72529029846e-09,
        1.86264514923e-09,
        9.3132257462e-10,
        4.6566128731e-10,
        2.3283064365e-10,
        1.1641532183e-10,
        5.820766091e-11,
        2.910383046e-11,
        1.455191523e-11,
        7.27595761e-12,
        3.63797881e-12,
        1.8189894e-12,
        9.094947e-13,
        4.5474735e-13,
        2.2737368e-13,
        1.1368684e-13,
        5.684342e-14,
        2.842171e-14,
        1.421085e-14,
        7.10543e-15,
        3.55271e-15,
        1.77636e-15,
        8.8818e-16,
        4.4409e-16,
        2.2204e-16,
        1.1102e-16,
        5.551e-17,
        2.776e-17,
        1.388e-17,
        6.94e-18,
        3.47e-18,
        1.73e-18,
        8.7e-19,
        4.3e-19,
        2.2e-19,
        -1.1e-19
    };
    
    private GeoMath() {
    }
    
    /**
     * CORDIC two-argument arctangent.
     * Computes atan2(y, x) by iterative rotation.
     * 
     * @param y the y coordinate
     * @param x the x coordinate
     * @return the angle atan2(y, x) in radians
     */
    private static double cordicAtan2(double y, double x) {
        double angle = 0.0;
        
        if (x < 0.0) {
            if (y > 0.0) {
                double tmp = x;
                x = y;
                y = -tmp;
                angle = -1.5707963267948966;  // -pi/2
            } else {
                double tmp = x;
                x = -y;
                y = tmp;
                angle = 1.5707963267948966;   // pi/2
            }
        }
        
        for (int i = 0; i < 60; i++) {
            double tmp;
            if (y == 0.0) {
                break;
            }
            
            if (y > 0.0) {
                tmp = x;
                x += y / (1L << i);
                y -= tmp / (1L << i);
                angle -= ATAN_TABLE[i];
            } else {
                tmp = x;
                x -= y / (1L << i);
                y += tmp / (1L << i);
                angle += ATAN_TABLE[i];
            }
        }
        
        return -angle;
    }
    
    /**
     * Inverse geodesic calculation using Vincenty's formula.
     * Computes azimuth and distance between two geographic coordinates.
     * 
     * @param lat1 latitude of starting point in degrees
     * @param lng1 longitude of starting point in degrees
     * @param lat2 latitude of ending point in degrees
     * @param lng2 longitude of ending point in degrees
     * @param results output array to store results:
     *                results[0] = azimuth in degrees (0-360)
     *                results[1] = distance in meters
     */
    public static void inverseGeodesic(double lat1, double lng1, double lat2, double lng2, float[] results) {
        if (lat1 == lat2 && lng1 == lng2) {
            results[0] = 0.0F;
            results[1] = 0.0F;
            return;
        }
        
        // Convert to radians
        double lat1Rad = DEG_TO_RAD * lat1;
        double lng1Rad = DEG_TO_RAD * lng1;
        double lat2Rad = DEG_TO_RAD * lat2;
        double lng2Rad = DEG_TO_RAD * lng2;
        
        double epsilon = 5e-14;
        double f = 0.0033528106647474805;                       // WGS84 flattening
        double invF = 0.9966471893352525;                       // 1 - f
        double majorRadius = 6378137.0;                          // WGS84 semi-major axis
        
        double cosLat1 = Math.cos(lat1Rad);
        double cosLat2 = Math.cos(lat2Rad);
        
        if (cosLat1 == 0.0) {
            cosLat1 = 1.0E-10;
        }
        if (cosLat2 == 0.0) {
            cosLat2 = 1.0E-10;
        }
        
        // tan(reduced latitude)
        double tanU1 = invF * Math.sin(lat1Rad) / cosLat1;
        double tanU2 = invF * Math.sin(lat2Rad) / cosLat2;
        
        // cos(reduced latitude)
        double cosU1 = 1.0 / Math.sqrt(1.0 + tanU1 * tanU1);
        double sinU1 = cosU1 * tanU1;
        double cosU2 = 1.0 / Math.sqrt(1.0 + tanU2 * tanU2);
        
        double initialTerm = cosU1 * cosU2;
        double cosAlphaInit = initialTerm * tanU2;
        double iterationTerm1 = cosAlphaInit * tanU1;
        
        double a;
        double b;
        double sinSigma;
        double cosSigma;
        double sigma;
        double cosSqAlpha;
        double cos2SigmaM;
        double twoCos2SigmaM;
        
        double lambda = lng2Rad - lng1Rad;
        int iterations = 64;
        double prevLambda;
        
        do {
            double sinLambda = Math.sin(lambda);
            double cosLambda = Math.cos(lambda);
            
            a = cosU2 * sinLambda;
            b = cosAlphaInit - sinU1 * cosU2 * cosLambda;
            
            sinSigma = Math.sqrt(a * a + b * b);
            cosSigma = initialTerm * cosLambda + iterationTerm1;
            
            sigma = cordicAtan2(sinSigma, cosSigma);
            double sinAlpha = initialTerm * sinLambda / sinSigma;
            cosSqAlpha = 1.0 - sinAlpha * sinAlpha;
            
            cos2SigmaM = iterationTerm1 + iterationTerm1;
            if (cosSqAlpha > 0.0) {
                cos2SigmaM = -cos2SigmaM / cosSqAlpha + cosSigma;
            }
            
            twoCos2SigmaM = cos2SigmaM * cos2SigmaM * 2.0 - 1.0;
            double C = ((-3.0 * cosSqAlpha + 4.0) * f + 4.0) * cosSqAlpha * f / 16.0;
            
            prevLambda = lambda;
            lambda = (1.0 - C) * (((twoCos2SigmaM * cosSigma * C + cos2SigmaM) * sinSigma * C + sigma) * sinAlpha) * f + lng2Rad - lng1Rad;
            
        } while (--iterations != 0 && Math.abs(prevLambda - lambda) > epsilon);
        
        // Compute azimuth α₁ = atan2(sa, sb)
        double azimuth = cordicAtan2(a, b);
        
        double sqrtU2PlusOne = Math.sqrt((1.0 / invF / invF - 1.0) * cosSqAlpha + 1.0) + 1.0;
        double kPrime = (sqrtU2PlusOne - 2.0) / sqrtU2PlusOne;
        
        // Compute distance correction coefficients A and B
        double A = (kPrime * kPrime / 4.0 + 1.0) / (1.0 - kPrime);
        double B = (0.375 * kPrime * kPrime - 1.0) * kPrime;
        
        // Compute final distance
        results[1] = (float) (((((sinSigma * sinSigma * 4.0 - 3.0) * (1.0 - twoCos2SigmaM - twoCos2SigmaM) * cos2SigmaM * B / 6.0
                - twoCos2SigmaM * cosSigma) * B / 4.0 + cos2SigmaM) * sinSigma * B + sigma) * A * majorRadius * invF);
        results[0] = (float)(azimuth * RAD_TO_DEG);
        
        if (results[0] < 0.0) {
            results[0] += 360.0F;
        }
        
        if (lat1 == 90.0) {
            results[0] = 180.0F;
        } else if (lat1 == -90.0) {
            results[0] = 0.0F;
        }
    }
}
