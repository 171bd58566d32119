package f2;

/** Stand-in for the ad service's initialisation status: initialisation is complete. */
public class b_2 {
}
