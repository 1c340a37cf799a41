/*
 * Holds a response code, a payload and a message; the ArrayList constructor stores the list as
 * data and sets code 200.
 */
package app.common;

import java.util.ArrayList;

public final class ApiResponse<T> {

    public int code;
    public T data;
    public String message;

    // 构造函数接受 ArrayList
    public ApiResponse(ArrayList data) {
        this.data = (T) data;
        this.code = 200;
    }
    // 默认构造函数
    public ApiResponse() {}

}
