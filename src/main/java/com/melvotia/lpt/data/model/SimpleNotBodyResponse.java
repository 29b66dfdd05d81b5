/*
 * Nests a generic body beside a head of msg and code strings inside returnData; both inner classes
 * are non-static.
 */
package com.melvotia.lpt.data.model;

public class SimpleNotBodyResponse<T> {

    public ReturnDataBean<T> returnData;

    public class ReturnDataBean<T> {

        public T body;
        public HeadBean head;

        public class HeadBean {

            public String msg;
            public String code;
        }
    }
}
