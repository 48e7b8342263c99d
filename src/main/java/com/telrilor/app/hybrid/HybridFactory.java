package com.telrilor.app.hybrid;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HybridFactory {
	private static HybridFactory mInstance;
	/**
	 * A later registration with the same key replaces the earlier method.
	 */
	private Map<String,Method> mHandleMap = new HashMap();
	private HybridFactory(){

	}

	public static HybridFactory getInstance(){
		if(mInstance == null){
			mInstance = new HybridFactory();
		}
		return mInstance;
	}
	public void registerEntity(Class ...classEntitys){
		// Clears first, so each call replaces all earlier registrations instead of adding to them.
		mHandleMap.clear();
		for(Class entity : classEntitys){
			addEntity(entity);
		}
	}

	public void addEntity(Class entity){
		Handler controller = (Handler) entity.getAnnotation(Handler.class);
		if(controller == null){
			return;
		}
		String[] authorities = controller.authority();
		String scheme = controller.scheme();
		for(String authority : authorities){
			Method[] allMethod = entity.getMethods();
			if(allMethod == null){
				return;
			}
			for(Method method : allMethod){
				HandlerMethond conMethod = method.getAnnotation(HandlerMethond.class);
				if(conMethod != null){
					mHandleMap.put(String.format("%s://%s%s",scheme,authority,conMethod.path()),method);
				}
			}
		}
	}

	public HandleResult execute(String uri,HybridEvent event){
		HandleResult handleResult = HandleResult.NOT_CONSUME;
		if(!TextUtils.isEmpty(uri)){
			Method method = mHandleMap.get(uri);
			if(method != null){
				Class executeClass = method.getDeclaringClass();
				try {
					// Needs a public no-arg constructor; a fresh object per call means handler
					// fields do not carry over between calls.
					Object object = executeClass.newInstance();
					// With a null event the method is invoked with no arguments; any reflection
					// failure, or an exception thrown by the handler, ends in NOT_CONSUME.
					handleResult = (event == null) ? (HandleResult) method.invoke(object)
							: (HandleResult) method.invoke(object, event);
				} catch (Exception e) {
					e.printStackTrace();
					handleResult = HandleResult.NOT_CONSUME;
				}
			}
		}
		return handleResult;
	}
}
