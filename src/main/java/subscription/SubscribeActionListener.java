package subscription;

/** The callback type of the network check; it declares nothing to override. */
public interface SubscribeActionListener {
}
