/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.seltenix.app.model.school;

public class CollegeInfoResp {
}
