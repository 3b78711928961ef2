/*
 * Holds two sets of int codes: Views, with values 0 to 5 for screen states, and ServerCodes, with
 * 0 to 4 plus loading for request outcomes.
 */
package com.garvavia.nagezuser.core.layers;

public class Status {

   public class Views {
       public static final int view = 0;
       public static final int empty = 1;
       public static final int offline = 2;
       public static final int error = 3;
       public static final int None = 4;
       public static final int loading = 5;
   }
    public class ServerCodes {
        public static final int failed = 0;
        public static final int success = 1;
        public static final int unauthenticated = 2;
        public static final int error = 3;
        public static final int offline = 4;
        /**
         * loading is -1 so it cannot clash with the codes 0 to 4.
         */
        public static final int loading = -1;
         }
}
