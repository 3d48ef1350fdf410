package com.elrotra;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.stream.Stream;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.stats.AnalyzerConfigurationException;
import org.stats.RatingAnalyzer;

class AnalyzerTest {
  // Maximum allowed difference between actual and expected double-valued results (relative to the
  // expected one).
  static final double REQUIRED_ACCURACY = 1e-6d;  

  /*
   * Tests that newInstance(int[]) throws a properly chained AnalyzerConfigurationException
   * in response to a reference to the empty array or a null reference.
   */
  @DisplayName("Testing (indirectly) constructor's handling of invalid ratings:")
  @ParameterizedTest(name = "[{index}] ratings = {0}, expected exception = {1}, "
      + "expected nested exception = {2}")
  @MethodSource("invalidTestCases")
  void newInstance_invalidRatings(int[] ratings, 
      Class<? extends Throwable> expectedException,
      Class<? extends Throwable> expectedNestedException) {
    
    try {
      RatingAnalyzer.newInstance(ratings);
      // fail() throws an AssertionFailedError, which the catch below also receives; it then fails
      // the type check, so a call that returns normally still fails the test.
      fail();
    } catch (Throwable e) {
      // assertAll runs both checks and reports every failure, not just the first.
      assertAll(
          () -> assertInstanceOf(expectedException, e),
          () -> assertInstanceOf(expectedNestedException, e.getCause()));
    }
  }
  
  /*
   * Tests that the mean method properly calculates the mean of a list of ratings.
   */
  @DisplayName("Testing mean():")
  @ParameterizedTest(name = "[{index}] ratings = {0}, expected mean = {1}")
  @MethodSource("meanTestCases")
  void mean(int[] ratings, double expectedMean) {    
    RatingAnalyzer analyzer = RatingAnalyzer.newInstance(ratings);
    // The delta scales with the expected value, e.g. 3.125 allows ±3.125e-6; Math.abs keeps it
    // non-negative for -0.5.
    assertEquals(expectedMean, analyzer.mean(), Math.abs(expectedMean * REQUIRED_ACCURACY));
  }
  
  /*
   * Tests that the median method properly calculates the median of a list of ratings.
   */
  @DisplayName("Testing median():")
  @ParameterizedTest(name = "[{index}] ratings = {0}, expected median = {1}")
  @MethodSource("medianTestCases")
  void median(int[] ratings, double expectedMedian) {
    RatingAnalyzer analyzer = RatingAnalyzer.newInstance(ratings);
    // Zero tolerance: medians of int ratings are exactly representable as doubles.
    assertEquals(expectedMedian, analyzer.median(), 0.0d);
  }

  /*
   * Tests that the mode method properly calculates the mode(s) of a list of ratings.
   */
  @DisplayName("Testing mode():")
  @ParameterizedTest(name = "[{index}] ratings = {0}, expected mode = {1}")
  @MethodSource("modeTestCases")
  void mode(int[] ratings, int[] expectedModes) {    
    RatingAnalyzer analyzer = RatingAnalyzer.newInstance(ratings);
    assertArrayEquals(expectedModes, analyzer.mode());
  }
  
  /*
   * Note that to test newInstance(int[]) for a null reference, toss in Arguments.of(null, ...).
   */
  static Stream<Arguments> invalidTestCases() {
    return Stream.of(
        Arguments.of(null, AnalyzerConfigurationException.class, IllegalArgumentException.class),
        Arguments.of(new int[] {}, AnalyzerConfigurationException.class, IllegalArgumentException.class));
  }
  
  // Builds an arguments provider that is used to build the argument
  // streams for the providers for all test cases for the different
  // getters. The individual arguments (corresponding to the parameters of
  // the test method) are as follows: rating values (int[]), expected mean (double),
  // expected median (double), and an array of ints for the modes (int[]).
  static Stream<Arguments> testCases() {
    return Stream.of(
        Arguments.of(new int[] { 2, 5, 2, 3, 1, 5, 5, 2 }, 25d  / 8, 2.5d, new int[] { 2, 5 }),
        Arguments.of(new int[] { 2, 5, 2, 3, 1, 5, 5 }, 3.28571428571d, 3, new int[] { 5 }),
        Arguments.of(new int[] { 3, 8, 2 }, 13d / 3, 3, new int[] { 2, 3, 8 }),
        Arguments.of(new int[] { 3 }, 3, 3, new int[] { 3 }),
        Arguments.of(new int[] { Integer.MAX_VALUE, Integer.MAX_VALUE - 1 },
            (Integer.MAX_VALUE - 0.5d), (Integer.MAX_VALUE - 0.5d),
            new int[] { Integer.MAX_VALUE - 1, Integer.MAX_VALUE }),
        Arguments.of(new int[] { Integer.MAX_VALUE, Integer.MIN_VALUE }, -0.5d, -0.5d,
            new int[] { Integer.MIN_VALUE, Integer.MAX_VALUE }));
  }
  
  // See testCases above. For test case methods for the various getters, the arguments
  // are as follows: rating values (int[]), expected mean (double), expected median (double),
  // and an array of ints for the modes (int[]). These provider methods use
  // testCases to supply these arguments to the parameters of the test case methods.
  
  static Stream<Arguments> meanTestCases() {
    
    return testCases()
        .map(args -> {
          // Indices follow testCases: 0 ratings, 1 mean, 2 median, 3 modes.
          Object[] testCaseArgs = args.get();
          return Arguments.of(testCaseArgs[0], testCaseArgs[1]);
        });
  }
  
  static Stream<Arguments> medianTestCases() {
    
    return testCases()
        .map(args -> {
          Object[] testCaseArgs = args.get();
          return Arguments.of(testCaseArgs[0], testCaseArgs[2]);
        });
  }
  
  static Stream<Arguments> modeTestCases() {
    
    return testCases()
      .map(args -> {
        Object[] testCaseArgs = args.get();
        return Arguments.of(testCaseArgs[0], testCaseArgs[3]);
      });
  }
}
