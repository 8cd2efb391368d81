/*
 * Creates and caches one service instance for each service class, account and asynchronous flag,
 * building it by reflection with the AuthProvider given at construction. Instances live in two
 * concurrent maps, one for asynchronous and one for synchronous services, so the same class and
 * account can have one of each.
 */
package com.alibaba.alimei.restfulapi.service.impl;

import android.text.TextUtils;

import com.alibaba.alimei.restfulapi.auth.AuthProvider;
import com.alibaba.alimei.restfulapi.service.ServiceFactory;
import com.alibaba.alimei.restfulapi.support.ARFLogger;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceFactoryImpl implements ServiceFactory {

	AuthProvider authProvider;
	private Map<String, Object> asynchronousInstances = new ConcurrentHashMap<String, Object>();
	private Map<String, Object> nonAsynchronousInstances = new ConcurrentHashMap<String, Object>();

	public ServiceFactoryImpl(AuthProvider authProvider) {
		this.authProvider = authProvider;
	}

	@Override
	public <T extends BaseService> T getService(Class<T> serviceClass,
			boolean asynchronous, String account) {
		// The cache key is just the class name when account is null; otherwise it is the trimmed
		// account plus ":" plus the class name, so " user1 " and "user1" both map to
		// "user1:...SyncServiceImpl".
		String realAccount = account == null ? serviceClass.getName()
				: account.trim() + ":" + serviceClass.getName();
		Map<String, Object> map = asynchronous ? asynchronousInstances
				: nonAsynchronousInstances;
		T instance = (T) map.get(realAccount);
		if (instance == null) {
			// The unlocked get serves cached instances cheaply, and the second get under the lock
			// stops two threads from both constructing an instance for the same key.
			synchronized (this) {
				instance = (T) map.get(realAccount);
				if (instance == null) {
					try {
						Constructor<T> constructor;
						Object[] args;
						// A null or empty account picks the (AuthProvider, boolean) constructor.
						// Otherwise the three-argument constructor gets the untrimmed account.
						if (TextUtils.isEmpty(account)) {
							constructor = serviceClass
									.getDeclaredConstructor(AuthProvider.class,
											boolean.class);
							args = new Object[] { authProvider, asynchronous };
						} else {
							constructor = serviceClass
									.getDeclaredConstructor(AuthProvider.class,
											boolean.class, String.class);
							args = new Object[] { authProvider, asynchronous, account };
						}
						// setAccessible lets this class call package-private constructors, such as
						// those of SyncServiceImpl and VoipServiceImpl.
						constructor.setAccessible(true);
						instance = constructor.newInstance(args);
						map.put(realAccount, instance);
					} catch (Exception e) {
						if (ARFLogger.isLogE()) {
							ARFLogger.e(
									"Faile to create service instance.", e);
						}
						// Nothing is cached when construction fails, so a later call for the same
						// key tries again.
						return null;
					}
				}
			}
		}
		return serviceClass.cast(instance);
	}
}
