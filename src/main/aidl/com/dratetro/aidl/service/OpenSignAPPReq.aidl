package com.dratetro.aidl.service;

parcelable OpenSignAPPReq;
