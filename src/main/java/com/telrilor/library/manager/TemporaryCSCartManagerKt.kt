package com.telrilor.library.manager
