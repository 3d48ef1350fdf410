package org.stats;

/*
 * Thrown when an analyzer cannot be built from the given ratings. Unchecked, so that callers of
 * newInstance need declare nothing.
 */
public class AnalyzerConfigurationException extends RuntimeException {
  public AnalyzerConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }
}
