package sdk.fluig.com.apireturns.pojos.bpm;

/**
 * Answer of a move request. The app reads none of its content.
 */
public class MoveResponseVO {
}
