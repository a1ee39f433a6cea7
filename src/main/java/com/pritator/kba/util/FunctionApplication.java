/*
 * Keeps the running Application in a static field; getInstance returns null until onCreate has
 * run.
 */
package com.pritator.kba.util;

import android.app.Application;

public class FunctionApplication extends Application
{
   private static FunctionApplication instance; // 单例

   public static FunctionApplication getInstance()
   {
      return instance;
   }
   
   @Override
   public void onCreate()
   {
	   super.onCreate();
	   instance = this;
   }

}
