// Stand-in for the Facebook Audience Network SDK: no ad service is reached from this build.
package com.facebook.ads;

public class AdError {
   private final String errorMessage;

   /**
    * Only a message here; the SDK's AdError also carries an error code.
    */
   public AdError(String errorMessage) {
      this.errorMessage = errorMessage;
   }

   public String getErrorMessage() {
      return errorMessage;
   }
}
