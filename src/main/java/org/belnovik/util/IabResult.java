package org.belnovik.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * {@link #getResponse} and {@link #getMessage()}, respectively. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class IabResult {
    int mResponse;
    String mMessage;

	/**
     * Create a new result with the given response code and message.
     *
     * @param response The response code.
     * @param message A message for the response.
     */
    public IabResult(int response, String message) {
        mResponse = response;
        // A null, empty or whitespace-only message falls back to the code's description alone.
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            // Otherwise the caller's text comes first, followed by the description in parentheses.
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    /**
     * Get the response code.
     *
     * @return The response code of this result.
     */
    public int getResponse() {
    	return mResponse; 
    }
    
    /**
     * Get a human-readable message for the result.
     * @return A message associated with the result.
     */
    public String getMessage() { 
    	return mMessage; 
    }

    /**
     * Inquire whether this result represents a success.
     *
     * @return true if this result represents a success, false otherwise.
     */
    public boolean isSuccess() {
        // Only code 0 counts as success. Every other value, negative ones included, is a failure.
        return mResponse == 0;
    }

    /**
     * Inquire whether this result represents a failure.
     *
     * @return true if this result represents a failure, false otherwise.
     */
    public boolean isFailure() {
        // Always the exact negation of isSuccess.
        return !isSuccess();
    }

    @Override
    public String toString() {
		return "IabResult: " + getMessage();
    }
}
