package selmelia;

/**
 * Thrown when a received message cannot be interpreted.
 */
public class InvalidMessageException extends Exception{
    /**
     * The text becomes the exception message, which Main's loop writes to the log.
     */
    public InvalidMessageException(String s){
        super(s);
    }
}
